#!/usr/bin/env bash
# Build step run by Maven (generate-sources): links the sources that are in the build, puts the AARs' classes on the
# class path, and runs Debian's aapt over the app's and the AARs' resources to make R and the resource apk that
# Robolectric loads. $1: the sources kept out of the build (pom.xml, excluded.sources), relative to src/main/java.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/sources" && mkdir -p "$target/sources"
cp -as "$PWD/src/main/java/." "$target/sources/"
for f in ${1:-}; do rm -f "$target/sources/$f"; done

mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
packages=()
res=(-S src/main/res)
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-res/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    # aapt 1 and framework-res.apk (API 29): drop the newer attribute lStar, write <id> as <item type="id">, and
    # declare no format for platform attributes.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/g' -e 's/"@id\//"@+id\//g' \
        -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" -M src/main/AndroidManifest.xml \
  "${res[@]}" "${assets[@]}" -I "$framework"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces
PROPS
