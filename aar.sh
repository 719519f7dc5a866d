#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin wrote
# target/aars.txt (main AARs) and target/test-aars.txt (all AARs), ':'-separated.
#  - unpack each AAR; its classes.jar (+ libs/*.jar) go into target/classes
#    (test-only AARs into target/test-classes)
#  - aapt: app res + every AAR res -> R.java (app, com.telvalix.common, com.example.umeng and each
#    AAR package), ButterKnife's com.telvalix.common.R2 with the same ids, and target/resources.ap_
#  - write Robolectric's com/android/tools/test_config.properties
# With OUT=<dir> it only runs aapt into <dir> (R, R2 and resources.ap_) over the AARs already unpacked.
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk   # Debian package android-framework-res
OWN=(com.telvalix.common com.example.umeng)

RES=() PKGS=("${OWN[@]}")
add_res() { # unpacked aar dir
  local pkg
  pkg=$(grep -o 'package="[^"]*"' "$1/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [[ " ${PKGS[*]} " != *" $pkg "* ]]; then PKGS+=("$pkg"); fi
  if [ -d "$1/res" ] && [ -n "$(ls -A "$1/res")" ]; then RES+=(-S "$1/res"); fi
}

if [ -z "${OUT:-}" ]; then
  OUT=$B
  rm -rf "$B/aar" "$B/generated-sources/r"
  mkdir -p "$B/aar/main" "$B/aar/test" "$B/classes" "$B/test-classes/com/android/tools"
  IFS=: read -r -a MAIN < "$B/aars.txt" || true      # no trailing newline -> read returns 1
  IFS=: read -r -a ALL < "$B/test-aars.txt" || true
  i=0
  for a in "${MAIN[@]}"; do
    i=$((i+1)); d="$B/aar/main/$i-$(basename "$a" .aar)"
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$B/classes"; fi
    done
  done
  for a in "${ALL[@]}"; do   # test-scope AARs: classes only
    if [[ " ${MAIN[*]} " == *" $a "* ]]; then continue; fi
    i=$((i+1)); d="$B/aar/test/$i-$(basename "$a" .aar)"
    unzip -q -o "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$B/test-classes"; fi
  done
  cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.telvalix.shrmt
PROPS
fi
for d in $(ls -dv "$B"/aar/main/*); do add_res "$d"; done
mkdir -p "$OUT/generated-sources/r"

ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
(IFS=:
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "${PKGS[*]}" \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_")

R=$OUT/generated-sources/r/com/telvalix/common
sed 's/public final class R {/public final class R2 {/' "$R/R.java" > "$R/R2.java"
