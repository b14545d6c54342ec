#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in target/aars,
# puts their classes on target/classes and makes every R class and the resources apk with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; mkdir -p "$t/classes" "$t/aar" "$t/generated-sources/aapt"
res=(-S src/main/res -S stubs/res); pkgs=com.prilaria.word
for a in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'module-info.class' 'META-INF/*' -d "$t/classes"
    done
    # Debian's aapt (v1) does not take the aapt2 shorthand <id name="x"/>.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  --extra-packages "$pkgs" -J "$t/generated-sources/aapt" -F "$t/app-resources.apk"
