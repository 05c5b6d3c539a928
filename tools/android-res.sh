#!/usr/bin/env bash
# Unpacks the AAR dependencies and generates R with Debian's aapt (called by the pom in generate-sources).
set -e
target="$1"; android_jar="$2"
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r"
res_args=(); pkgs=()
for aar in "$target"/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir="$target/aars/$name"
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
  if [ ! -f "$target/classes/.aar-$name" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' || true; }
    done
    touch "$target/classes/.aar-$name"
  fi
  case "$name" in support-*) continue;; esac   # support res clash with AndroidX: classes only
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$android_jar" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
