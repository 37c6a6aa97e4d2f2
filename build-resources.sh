#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (their classes onto the class path) and
# makes R for the app and each library with Debian's aapt, plus target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aars
res=() ; pkgs=()
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for aar in $t/aar-files/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aars/$(basename "$aar" .aar)
    rm -rf "$d"; unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d $out
    done
    if [ $kind = main ]; then
      [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
rm -rf $t/classes/META-INF/MANIFEST.MF $t/test-classes/META-INF/MANIFEST.MF
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
