/*
 * Template for a home tab list. onActivityCreated builds a Bundle with the stored town_id, lets
 * the subclass add its own keys, and starts the subclass's flow on a new RequestFlowController
 * that reports back to this fragment. When the flow ends, the subclass turns a successful response
 * into title and subtitle rows, which are bound to a two-line list, and the empty view shows when
 * there are no rows.
 */
package com.sr.flink.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sr.flink.R;
import com.sr.flink.network.IFlowUI;
import com.sr.flink.network.RequestResult;
import com.sr.flink.network.request.RequestFlowController;
import com.sr.flink.utils.Preference_Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A home tab: asks one flow for the stored town and lists two texts per entry of the answer, or
 * data_empty_txt when there is none.
 */
public abstract class TabListFragment extends Fragment implements IFlowUI {

    /**
     * Row map keys, in the same order as text1 and text2 in the adapter binding.
     */
    private static final String[] FROM = {"title", "subtitle"};
    private ListView mListView;
    private View mEmptyView;

    /**
     * Both values go into the arguments Bundle even when they are null, so that they survive a
     * re-creation of the fragment.
     */
    static <F extends Fragment> F withArguments(F fragment, String param1, String param2) {
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_list, container, false);
        mListView = (ListView) view.findViewById(R.id.tab_list_view);
        mEmptyView = view.findViewById(R.id.tab_empty_txt);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle inputData = new Bundle();
        inputData.putString("town_id", readString("TOWN_ID"));
        // The subclass runs after town_id is set, so it adds keys next to it and could also
        // overwrite it.
        putInputData(inputData);
        new RequestFlowController(getActivity(), this).requestFlow(getFlowId(), inputData);
    }

    String readString(String key) {
        return Preference_Manager.readString(getActivity(), key, "");
    }

    @Override
    public void onOperationStarted(int operationId) {
    }

    @Override
    public void onOperationEnded(int operationId, RequestResult requestResult) {
        // The answer can arrive after the fragment has left its activity; without this check
        // getActivity() would be null when the adapter is built.
        if (!isAdded())
            return;
        List<Map<String, String>> rows = new ArrayList<>();
        // A null result, a failed request or a null response skips the subclass and leaves the
        // rows empty, which shows the empty view.
        if (requestResult != null && !requestResult.isRequestFailed() && requestResult.getRequestResponse() != null)
            addRows(requestResult.getRequestResponse(), rows);
        mListView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2, FROM,
                new int[]{android.R.id.text1, android.R.id.text2}));
        // The list is replaced on every answer rather than appended to, so a second answer for the
        // tab shows only its own rows.
        mEmptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A null subtitle is allowed; SimpleAdapter binds it as empty text.
     */
    static void addRow(List<Map<String, String>> rows, String title, String subtitle) {
        Map<String, String> row = new HashMap<>();
        row.put(FROM[0], title);
        row.put(FROM[1], subtitle);
        rows.add(row);
    }

    abstract int getFlowId();

    /**
     * Adds the request's keys besides "town_id".
     */
    abstract void putInputData(Bundle inputData);

    /**
     * Adds one row per entry of a successful answer.
     */
    abstract void addRows(Object response, List<Map<String, String>> rows);
}
