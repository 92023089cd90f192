#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml):
#  1. stages src/main/java and stubs/ into target/staged-sources, less the files named in
#     build/left-out.txt (files that do not compile yet);
#  2. unpacks the AARs that maven-dependency-plugin copied into target/aar: their classes into
#     target/classes, their res/ for aapt;
#  3. runs Debian's aapt: R.java for the app and for every library package (into the staged
#     sources) and target/resources.ap_, the resource apk that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
staged="$t/staged-sources"
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$staged"
mkdir -p "$staged"
leftout=$(grep -v '^\s*\(#\|$\)' "$base/build/left-out.txt" || true)
for root in src/main/java stubs; do
  [ -d "$base/$root" ] || continue
  (cd "$base/$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) |
    while read -r f; do
      if [ "$root" = src/main/java ] && grep -qxF "$f" <<<"$leftout"; then continue; fi
      mkdir -p "$staged/$(dirname "$f")"
      cp "$base/$root/$f" "$staged/$f"
    done
done

unpacked="$t/aar-unpacked"
mkdir -p "$unpacked" "$t/classes"
resdirs=()
packages=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$unpacked/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 rejects <id name="x"/> in values
    if [ -d "$dir/res" ]; then
      { grep -rl "<id name=" "$dir/res" || true; } | xargs -r sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g'
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$t/classes" 2>/dev/null || true
    # Kotlin finds the top-level functions of a library (e.g. core-ktx's bundleOf) through these
    [ -f "$jar" ] && unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="//; s/"//')
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# app.R: CompatibilityDialogRouter reads the app's resources through it
packages+=(app)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$staged" \
  -F "$t/resources.ap_"
