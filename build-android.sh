#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into the class folders, resources for aapt), makes R with
# Debian's aapt for the app and each library that reads its own R, and the resources apk and test
# config that Robolectric loads. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res_args=() packages=(com.ixlevio)
unpack() { # aar, class folder
  local dir=$T/aar-x/$(basename "$1" .aar)
  [ -d "$dir" ] && return 0
  mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 reads neither <id name=...> nor a format on an android: attr
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in $T/aar/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar/test/*.aar; do unpack "$aar" $T/test-classes; done
rm -f $T/test-classes/META-INF/*.kotlin_module
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# A hand-written R$type class wins over the generated nested class of that name.
for written in $(find src/main/java -name 'R$*.java'); do
  pkg_dir=$(dirname "${written#src/main/java/}") type=$(basename "$written" .java) type=${type#R\$}
  generated=$T/generated-sources/r/$pkg_dir/R.java
  [ -f "$generated" ] && python3 - "$generated" "$type" <<'PY'
import re, sys
path, kind = sys.argv[1], sys.argv[2]
text = open(path).read()
text = re.sub(r'\n    public static final class ' + kind + r' \{.*?\n    \}\n', '\n', text, flags=re.S)
open(path, 'w').write(text)
PY
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bharatinfotech1
PROPS
