#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpacks the AARs that maven-dependency-plugin
# copied to target/aars (their classes into target/classes), links the app's and the AARs'
# resources with aapt into target/resources.apk and R, writes Robolectric's test_config.properties
# and builds the JNI stand-ins of stubs/native for this machine. Argument: the JDK's home.
set -euo pipefail
cd "$(dirname "$0")/.."
java_home=$1
target=$PWD/target
rm -rf "$target/aar" && mkdir -p "$target/aar" "$target/classes" "$target/jni" \
    "$target/generated-sources/aapt" "$target/test-config/com/android/tools"

res_args=() packages=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        # aapt 10 rejects <id name="x"/> in values files.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

if ! aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/aapt" -F "$target/resources.apk" > "$target/aapt.log" 2>&1; then
    grep -v -e 'entry count inconsistent' -e 'beyond type entryCount' "$target/aapt.log" >&2
    exit 1
fi

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=fenratec.drippingeffect.drippingphotoeditor.montage.llc
PROPS

for source in stubs/native/*.c; do
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
        -o "$target/jni/lib$(basename "$source" .c).so" "$source"
done
