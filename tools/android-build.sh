#!/usr/bin/env bash
# Build step that stands in for the Android Gradle plugin (run by Maven in generate-sources):
# unpacks the AARs that Maven copied to target/aar-files, puts their classes where javac and the
# tests see them, compiles the app's and the AARs' resources with Debian's aapt into R.java and
# target/resources.ap_, tells Robolectric where they are, and makes the backend stand-in's
# certificate for the test run.
set -euo pipefail
base="$1"
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  # androidx.test:monitor is only for the tests
  classes="$target/classes"
  case "$name" in monitor-*) classes="$target/test-classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # this aapt reads ids only in their long form
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  --extra-packages "$extra" \
  -I "$framework" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=de.zalneto.tinfoilhat
PROPS

# The backend stand-in's certificate: a key pair made for this build, named for every backend host.
# The same file is the tests' trust store.
if [ ! -f "$target/backend.p12" ]; then
  sans=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$base/stubs/backend/hosts")
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 30 \
    -dname "CN=backend stand-in" -ext "SAN=$sans" \
    -keystore "$target/backend.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
fi
