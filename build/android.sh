#!/usr/bin/env bash
# The Android steps Maven has no plugin for (run by pom.xml in generate-sources, argument: target dir):
# unpacks each AAR that pom.xml copies into target/aar, puts its classes.jar on the class path
# (androidx.test's monitor on the test class path), compiles the app's and the AARs' resources with
# Debian's aapt into R.java and resources.ap_ (read by Robolectric), and makes the key of the
# backend stand-in in stubs/server for the hosts it serves.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=()
pkgs=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    out="$target/classes"
    case $(basename "$aar") in monitor-*) out="$target/test-classes" ;; esac
    [ ! -f "$dir/classes.jar" ] || unzip -qqo "$dir/classes.jar" -d "$out"
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
if [ ! -f "$target/backend.jks" ]; then
    san=$(grep -v '^#' "$base/stubs/server/hosts" | awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}')
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend \
        -ext "SAN=$san" -keystore "$target/backend.jks" -storepass changeit -keypass changeit
fi
