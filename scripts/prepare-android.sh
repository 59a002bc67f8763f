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

# androidx.core reads ColorStateListItem_android_lStar, which the API 29 framework-res lacks: put the attribute
# (android.R.attr.lStar of API 31+, which the runtime has) back into the styleable, in id order.
python3 - "$target/generated-sources/r" <<'PY'
import pathlib, re, sys
LSTAR = 0x01010647
for path in pathlib.Path(sys.argv[1]).rglob('R.java'):
    text = path.read_text()
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)', text)
    if not m or 'ColorStateListItem_android_lStar' in text:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    names = {int(i): n for n, i in re.findall(r'public static final int (ColorStateListItem_\w+) = (\d+);', text)}
    new_ids = sorted(ids + [LSTAR])
    text = text[:m.start(2)] + ' ' + ', '.join('0x%08x' % i for i in new_ids) + ' ' + text[m.end(2):]
    for old_index, name in names.items():
        text = text.replace('int %s = %d;' % (name, old_index), 'int %s = %d;' % (name, new_ids.index(ids[old_index])))
    text = text.replace('public static final int[] ColorStateListItem = {',
        'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem = {'
        % new_ids.index(LSTAR), 1)
    path.write_text(text)
PY

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces
PROPS
