#!/usr/bin/env bash
# Android part of the build, run by Maven in generate-sources (pom.xml):
# unpacks the AARs' classes (merging META-INF/services), runs Debian's aapt once over the app's
# and the libraries' resources to write every R and the resource apk that Robolectric reads,
# and builds the native audio library for this JVM.
set -euo pipefail
java_home=$1
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/aars $t/classes $t/test-aar-classes $t/generated-sources/r $t/android-test/com/android/tools $t/native
rm -rf $t/services && mkdir -p $t/services
res_args=(-S src/main/res)
packages=unnamed
for file in $t/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  aar=$t/aars/$name/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  dest=$t/classes
  [[ "$name" == androidx.test.* ]] && dest=$t/test-aar-classes   # test-scoped AARs
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qqo "$jar" -d "$dest"
    for service in $(unzip -Z1 "$jar" 'META-INF/services/*' 2>/dev/null | grep -v '/$' || true); do
      mkdir -p "$t/services/$dest/$(dirname "$service")"
      unzip -p "$jar" "$service" >> "$t/services/$dest/$service"
      echo >> "$t/services/$dest/$service"
    done
  done
  if [ -d "$aar"res ] && [ "$dest" = $t/classes ]; then
    res_args+=(-S "$aar"res)
    packages+=":$(grep -o 'package="[^"]*"' "$aar"AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
(cd $t/services && find . -type f) | while read -r service; do
  mkdir -p "$(dirname "${service#./}")"
  grep -v '^\s*$' "$t/services/$service" | sort -u > "${service#./}"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I $framework -J $t/generated-sources/r --extra-packages "$packages" -F $t/android-test/resources.ap_
cat > $t/android-test/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/android-test/resources.ap_
android_custom_package=com.dalvivo.kendangdangdutkomplit
PROPS
if [ -d src/main/cpp ]; then
  gcc -O2 -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" src/main/cpp/*.c \
    -o $t/native/libdrumplayer.so
fi
