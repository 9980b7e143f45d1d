#!/bin/sh
# Run by Maven in generate-sources (see pom.xml). Does the two Android steps Maven can't:
#  1. AAR classes: unzips each AAR that maven-dependency-plugin copied to target/aar/{main,all}
#     and extracts its classes.jar (+ libs/*.jar) into target/classes (compile/runtime AARs)
#     or target/test-classes (test-only AARs): both are on Maven's class paths.
#  2. Resources: Debian's aapt (aapt 1) compiles src/main/res + every AAR's res/ against
#     framework-res.apk into target/app.ap_ (the binary resource APK Robolectric loads) and
#     writes R.java for the app (--custom-package) and for every library package.
set -eu
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FRAMEWORK ]; then
  echo "prepare-android.sh: needs Debian's aapt: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
T=target
R_PACKAGE=com.bradanor.velocityweather
rm -rf $T/aars $T/generated-sources/r
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
RES="" PKGS=""
for aar in $T/aar/all/*.aar; do
  name=$(basename "$aar" .aar); d=$T/aars/$name
  if [ -e $T/aar/main/$name.aar ]; then out=$T/classes; else out=$T/test-classes; fi
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'; fi
  done
  if [ -d "$d/res" ]; then
    # aapt 1 knows neither aapt2's <id name=".."/> nor android:lStar (API 31; framework-res.apk is
    # API 29): rewrite the former, and make the latter a local attr so that the styleable field
    # R.styleable.ColorStateListItem_android_lStar that androidx.core reads still exists.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
    RES="$RES -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then # library code uses its own R class only if it has resources
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
ASSETS=""; if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I $FRAMEWORK \
  -J $T/generated-sources/r --custom-package $R_PACKAGE --extra-packages "${PKGS#:}" \
  $ASSETS -F $T/app.ap_
