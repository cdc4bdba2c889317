#!/bin/bash
# Run by Maven (generate-sources): unpacks every AAR that copy-dependencies put in target/aar, puts its
# classes into target/classes, and compiles the app's resources with theirs into R.java and the resource
# file that Robolectric loads (target/resources.ap_).
set -e
t=target
res=(-S src/main/res)
packages=()
for aar in $t/aar/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
  [ -d "$d/res" ] || continue
  # Debian's aapt rejects <id name="…"/> in values; <item type="id"> is the same resource.
  find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
  res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
