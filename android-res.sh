#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes beside the app's, and links all resources with aapt2.
set -e
T=${1:-target}; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/flat $T/generated-sources/r; mkdir -p $T/aar $T/flat $T/generated-sources/r $T/classes/com/android/tools
R=""; PK=""
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n; mkdir -p $d
  unzip -q -o "$f" classes.jar 'res/*' AndroidManifest.xml -d $d 2>/dev/null || true
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    aapt2 compile --dir $d/res -o $T/flat/$n.zip; R="$R -R $T/flat/$n.zip"
    PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link --warn-manifest-validation -o $T/resources.ap_ -I $FW -A src/main/assets --manifest src/main/AndroidManifest.xml --java $T/generated-sources/r --auto-add-overlay --extra-packages "${PK#:}" $R $T/flat/app.zip
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=iptv.smarters.player
P
