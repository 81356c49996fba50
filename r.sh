set -e
cd target
for a in dependency/*.aar; do d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes; done
mkdir -p gen classes/com/android/tools
aapt p -fm --auto-add-overlay --extra-packages $(sed -n 's/.*package="\([^"]*\).*/\1/p' dependency/*/AndroidManifest.xml | paste -sd:) -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf ' -S %s' dependency/*/res) -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/app.ap_' > classes/com/android/tools/test_config.properties
