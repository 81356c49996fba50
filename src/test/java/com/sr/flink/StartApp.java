package com.sr.flink;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sr.flink.activity.MainActivity;
import com.sr.flink.model.CountryListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import appserver.AppServer;

/**
 * The start: runs the app as the host would, against the app-server replacement, prints the texts
 * on screen and writes target/start.png. With -Dtown=NAME it then taps that town in the drawer, as
 * a person would, and shows Home for it. Not run by the tests; `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = TestSupport.startServer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ExpandableListView towns = activity.findViewById(R.id.country_expandablelistview);
        TestSupport.waitFor(() -> towns.getCount() > 0);
        String town = System.getProperty("town");
        ExpandableListAdapter list = towns.getExpandableListAdapter();
        for (int g = 0; town != null && g < list.getGroupCount(); g++)
            for (int c = 0; c < list.getChildrenCount(g); c++)
                if (town.equals(((CountryListData.TownData) list.getChild(g, c)).town_name)) {
                    towns.expandGroup(g);
                    towns.performItemClick(null, towns.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
        // Draws frames as the host's renderer would, so that animations such as the drawer's run.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        long end = System.currentTimeMillis() + 2000;
        TestSupport.waitFor(() -> {
            root.draw(new Canvas(bitmap));
            return System.currentTimeMillis() > end;
        });
        print(root);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
