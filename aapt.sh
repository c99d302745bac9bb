#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes, then compiles
# the app's and the AARs' resources (and the app's assets) into target/resources.ap_ and writes R.java for every package.
set -e
cd "$(dirname "$0")"
res=(-S src/main/res)
pkgs=()
for f in target/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$f")")
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
  # aapt2-only <id name=".."/> in some AARs' values: aapt wants <item type="id" name=".."/>
  [ -d "$d/res/values" ] && sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$d"/res/values/*.xml
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "io.drew.base:${pkgs[*]}")"
