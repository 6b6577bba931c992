#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path,
# links the app's and the AARs' resources with Debian's aapt into one resource APK and
# the R classes, writes Robolectric's test_config.properties, and copies src/main/java
# less the files of build/left-out.txt into target/pruned-src.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target

# 1. AAR classes: compile AARs into target/classes, test AARs into target/test-classes.
mkdir -p "$t/classes" "$t/test-classes" "$t/aars" "$t/test-aars"
for kind in aar test-aar; do
  for aar in "$t/$kind-files"/*.aar; do
    [ -f "$aar" ] || continue
    dir=$t/${kind}s/$(basename "$aar" .aar)
    [ -d "$dir" ] || unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  done
done
for jar in "$t"/aars/*/classes.jar "$t"/aars/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
done
for jar in "$t"/test-aars/*/classes.jar "$t"/test-aars/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d "$t/test-classes"
done
rm -f "$t/classes/module-info.class" "$t/classes/META-INF/versions/9/module-info.class"

# 2. Resources. Debian's aapt (API 29) doesn't know the <id name=".."/> shorthand, nor android:lStar.
stub=$t/aapt-stub
mkdir -p "$stub/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$stub/AndroidManifest.xml"
cat > "$stub/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$stub/AndroidManifest.xml" -S "$stub/res" -F "$stub/lstar.apk" >/dev/null
res_args=(-S src/main/res)
pkgs=()
for dir in "$t"/aars/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$dir/res" ]; then
    grep -rl '<id name=' "$dir/res" 2>/dev/null | xargs -r sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' || true
    res_args+=(-S "$dir/res")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'ru.allelin.driver' | paste -sd: -)
rm -rf "$t/generated-sources/r" "$t/resources.ap_"; mkdir -p "$t/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --non-constant-id --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -I "$stub/lstar.apk" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -F "$t/resources.ap_" -J "$t/generated-sources/r" 2>&1 | grep -v -e "beyond type entryCount" -e "entry count inconsistent" -e "^\s*$" || true
[ -f "$t/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 3. Robolectric reads the package, manifest and resources from here.
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=ru.allelin.driver
PROPS

# 4. Sources that compile: all of src/main/java less the files still left out.
rm -rf "$t/pruned-src"; mkdir -p "$t/pruned-src"
grep -v '^\s*\(#\|$\)' build/left-out.txt | sed 's|^src/main/java/||' > "$t/left-out.txt" || true
(cd src/main/java && find . -type f | sed 's|^\./||' | grep -vxF -f "$t/left-out.txt" \
  | xargs -r cp --parents -l -t "$t/pruned-src")

# 5. The update host's release for runs and tests (stubs/server): the app's package at versionCode 2,
# linked by aapt from a manifest alone and signed, and a trust store holding the update host's
# certificate (res/raw/pinned_cert_2.pem) for the JVM's system trust (pom.xml, build/start.sh).
u=$t/update
mkdir -p "$u"
cat > "$u/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="ru.allelin.driver"
    android:versionCode="2" android:versionName="1.1"/>
XML
aapt package -f -M "$u/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk -F "$u/driver-2.apk"
[ -f "$u/release.p12" ] || keytool -genkeypair -keystore "$u/release.p12" -storepass release -alias release \
  -keyalg EC -dname CN=release -validity 10000 >/dev/null 2>&1
apksigner sign --ks "$u/release.p12" --ks-pass pass:release --min-sdk-version 26 --v1-signing-enabled false \
  --v4-signing-enabled false "$u/driver-2.apk"
rm -f "$u/trust.p12"
keytool -importcert -noprompt -alias fleet-service -file src/main/res/raw/pinned_cert_2.pem \
  -keystore "$u/trust.p12" -storepass changeit >/dev/null 2>&1
