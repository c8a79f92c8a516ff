#!/bin/bash
# Run by exec-maven-plugin in generate-sources with $1 = ${project.build.directory}.
# Input: target/aar/*.aar (compile/runtime AARs) and target/aar-test/*.aar (test AARs),
#        both copied there by maven-dependency-plugin:copy-dependencies.
# Output: AAR classes in target/classes resp. target/test-classes,
#         R.java for the app and every library package in target/generated-sources/r,
#         compiled resources + binary manifest in target/resources.ap_ (for Robolectric).
set -euo pipefail
cd "$(dirname "$0")"
T="$1"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "need Debian packages: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

explode() {  # $1 = dir with *.aar, $2 = where classes go
  local a d j
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"
    if [ ! -d "$d" ]; then unzip -qo "$a" -d "$d"; fi
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
    for j in "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
explode "$T/aar" "$T/classes"
explode "$T/aar-test" "$T/test-classes"

RES=(-S src/main/res)   # first -S wins on conflicts: the app's own res first
PKGS=()
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
