#!/usr/bin/env bash
# Compile src/main/res (app R is com.drarelin.muyu.R) (+ every unpacked AAR's res as overlays) with aapt v1 into
#  - $OUT/generated-sources/r/**/R.java  (app package + one R per AAR package, same ids)
#  - $OUT/aapt/resources.ap_             (resource APK: resources.arsc + compiled XML + AndroidManifest.xml)
set -euo pipefail
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
BASEDIR=${BASEDIR:-$(pwd)}
OUT=${OUT:-$BASEDIR/target}
AARS="$OUT/aars"
GEN="$OUT/generated-sources/r"
APKDIR="$OUT/aapt"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$APKDIR"
mkdir -p "$GEN" "$APKDIR" "$AARS" "$OUT/aars-test"

# unpack each AAR once: main ones -> target/aars/<name>, test-only ones -> target/aars-test/<name>
extract() { # $1=aar file  $2=dest dir
  if [ ! -d "$2" ] || [ "$1" -nt "$2" ]; then
    rm -rf "$2"; mkdir -p "$2"
    if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
    # aapt v1 does not know the <id name="x"/> shorthand that newer AARs use in values.xml
    if [ -d "$2/res" ]; then
      find "$2/res" -path '*/values*' -name '*.xml' -exec \
        sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
}
for f in "$OUT"/aar-files/main/*.aar; do [ -e "$f" ] || continue; extract "$f" "$AARS/$(basename "$f" .aar)"; done
for f in "$OUT"/aar-files/test/*.aar; do [ -e "$f" ] || continue
  [ -e "$OUT/aar-files/main/$(basename "$f")" ] && continue
  extract "$f" "$OUT/aars-test/$(basename "$f" .aar)"; done

res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
if [ -d "$AARS" ]; then
  for d in $(ls -1 "$AARS" | LC_ALL=C sort); do
    aar="$AARS/$d"
    [ -f "$aar/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    # an R class is only needed for AARs that declare resources (non-empty R.txt)
    if [ -n "$pkg" ] && [ -s "$aar/R.txt" ]; then pkgs+=("$pkg"); fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
      res_args+=(-S "$aar/res")
    fi
  done
fi
# the app's own code also imports unnamed.R and com.xyz.sdk.e.hezan.R: same ids, one src/main/res
pkgs+=(unnamed com.xyz.sdk.e.hezan)
extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)

asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" \
  --output-text-symbols "$APKDIR" \
  ${extra:+--extra-packages "$extra"} \
  -F "$APKDIR/resources.ap_"

cp "$BASEDIR/src/main/AndroidManifest.xml" "$APKDIR/AndroidManifest.xml"
mkdir -p "$APKDIR/assets"; [ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$APKDIR/assets/"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, packages: ${extra:-none}"
