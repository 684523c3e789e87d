#!/bin/bash
# Run by the pom from target/. Maven puts no AAR on a class path, so this unpacks them:
#   main: the app's AARs (aar/) into classes/, then aapt makes R and resources.ap_ from
#         the app's res and theirs;
#   test: Robolectric's own AARs (test-aar/, less those in aar/) into test-classes/.
set -e
mkdir -p classes test-classes generated-sources/r unpacked
if [ "$1" = test ]; then
  for a in test-aar/*.aar; do
    if [ ! -f aar/$(basename $a) ]; then
      unzip -qo -p $a classes.jar > unpacked/test.jar
      unzip -qo unpacked/test.jar -d test-classes -x 'META-INF/*'
    fi
  done
  exit 0
fi
res=; pkgs=
for a in aar/*.aar; do
  d=unpacked/$(basename $a .aar)
  rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qo $j -d classes -x 'META-INF/*'; fi
  done
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages ${pkgs#:}
