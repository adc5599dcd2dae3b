#!/usr/bin/env bash
# Run by the build (antrun, generate-sources) after copy-dependencies has put every AAR in
# target/aar/test (those the app needs also in target/aar/main). It unzips their classes into
# target/classes (test-only ones into target/test-classes), generates the R classes and
# target/resources.ap_ with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
t=target
app=milestone.creations.simranmala
rm -rf "$t/aar/unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar/unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar/ids/values"
res=()
for aar in "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dest=$t/test-classes
    [ -e "$t/aar/main/$name.aar" ] && dest=$t/classes
    dir=$t/aar/unpacked/$name
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
    # The old support library's resources all exist in androidx 1.0, and aapt refuses both.
    case $name in com.android.support.*) continue ;; esac
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
# aapt 1 cannot resolve a forward @id reference that the libraries' layouts make.
{
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$t"/aar/unpacked/*/res | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'
    echo '</resources>'
} > "$t/aar/ids/values/ids.xml"
# Every package whose R class the libraries' bytecode reads.
packages=$(grep -rhoaE '[a-z][a-z0-9_]*(/[a-z0-9_]+)+/R\$' "$t/classes" "$t/test-classes" \
    | sed 's|/R\$$||' | tr / . | grep -vxE "$app|android" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -S "$t/aar/ids" --extra-packages "$packages" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$app
EOF
