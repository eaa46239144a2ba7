#!/usr/bin/env bash
# Makes R for the app's packages and for every library package with resources, and the
# resource package (.ap_) that Robolectric loads through test_config.properties.
# aapt v1 refuses some AAR resources as they are; three textual patches of the unpacked copies
# (never of the project's own files) make them link.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
main=$app/../src/main
aars=$app/../android-libs/target/aars
out=$app/target
rm -rf "$out/aar-res" "$out/generated-sources/r"
mkdir -p "$out/aar-res" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

# The app's own R packages: the one of the manifest, and those its code imports.
pkgs="im.whale.isd.common:im.whale.isd.login:im.whale.isd.videoDevice:im.whale.isd.video:im.whale.isd.web:im.whale.isd.push:im.whale.wpk:im.whale.update"
libres=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -d "$dir/res" ] || continue
  [ -n "$(ls -A "$dir/res")" ] || continue
  # The old support library is there only for ARouter's classes (it predates androidx); its
  # resources repeat androidx core's attributes in older formats.
  case "$name" in com.android.support.*) continue ;; esac
  cp -r "$dir/res" "$out/aar-res/$name"
  find "$out/aar-res/$name" -name '*.xml' -exec sed -i -E \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' \
    -e 's#"@id/#"@+id/#g' \
    -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' {} +
  libres+=(-S "$out/aar-res/$name")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  pkgs="$pkgs:$pkg"
done
# Resources of the stand-ins for outside libraries.
libres+=(-S "$app/../stubs/src/main/res")
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${libres[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$pkgs" -F "$out/app.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app.ap_
android_custom_package=im.whale.isd
android_merged_manifest=$main/AndroidManifest.xml
PROPS
