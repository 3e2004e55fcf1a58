#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AAR dependencies on the class
# path (main ones in target/classes, test ones in target/test-classes) and runs aapt v1 over the
# app's and the libraries' resources. aapt writes the library R classes and target/arms.ap_, which
# Robolectric loads; the app keeps its committed com/pi/arms/R.java (res/values/public.xml pins the
# same ids), so aapt's own copy of it is dropped.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_args=()
packages=()
for scope in main test; do
  dest="$T/classes"
  [ "$scope" = test ] && dest="$T/test-classes"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    # META-INF is kept: kotlinc finds top-level functions through its *.kotlin_module files.
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # Values written for aapt2 that aapt v1 does not read. android:lStar (API 31) is unknown to
      # the API 29 framework; androidx.core reads its own lStar attribute in its place.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e '/<attr name="android:lStar"\/>/d' {} +
      res_args+=(-S "$dir/res")
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/arms.ap_"
rm -f "$T/generated-sources/r/com/pi/arms/R.java"
# androidx.core's compiled code reads ColorStateListItem_android_lStar: point it at lStar.
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's#(public static final int ColorStateListItem)_lStar=([0-9]+);#&\n    \1_android_lStar=\2;#' {} +
