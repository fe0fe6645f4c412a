#!/usr/bin/env bash
# Build step (generate-sources): puts every AAR's classes on the class paths, links the app's and the
# AARs' resources with Debian's aapt v1, compiles the R classes and writes Robolectric's test config.
# Usage: bash tools/android-res.sh <project dir>
set -euo pipefail
cd "$1"
A=target/android
mkdir -p "$A/aars" target/classes target/test-classes "$A/test-config/com/android/tools"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
REPO="$HOME/.m2/repository"

aars() { { tr ':' '\n' < "$1"; echo; } | grep '\.aar$' || true; }
aars "$A/aars-main.txt" > "$A/main.list"
aars "$A/aars-test.txt" | grep -vxF -f "$A/main.list" > "$A/test.list" || true

# 1. unzip each AAR into target/android/aars/<repository path>
dir_of() { local d="${1%/*}"; echo "$A/aars/${d#"$REPO"/}"; }
for f in $(cat "$A/main.list" "$A/test.list"); do
  d=$(dir_of "$f")
  if [ ! -e "$d.done" ] || [ "$f" -nt "$d.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; touch "$d.done"
  fi
done

# 2. classes: main AARs into target/classes, test-only AARs into target/test-classes
extract() { # list, out dir
  local stamp="$2/.aars"
  if [ -e "$stamp" ] && cmp -s "$1" "$stamp"; then return; fi
  for f in $(cat "$1"); do
    d=$(dir_of "$f")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
        'META-INF/*.DSA' 'module-info.class' 2>/dev/null || true
    done
  done
  rm -rf "$2/META-INF/versions" "$2/module-info.class" "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
  java tools/Jetify.java "$2"
  cp "$1" "$stamp"
}
extract "$A/main.list" target/classes
extract "$A/test.list" target/test-classes

# 3. framework resources with the public API-35 resources that API 29 lacks
ALL=$(tr ':' '\n' < "$A/aars-test.txt" | grep 'android-all' | head -1 || true)
[ -n "$ALL" ] || ALL=$(find "$REPO/org/robolectric/android-all" -name 'android-all-15-*.jar' | head -1)
if [ ! -e "$A/framework-res-compat.apk" ]; then
  java tools/FrameworkResCompat.java "$FRAMEWORK" "$ALL" "$A/framework-res-compat.apk"
fi

# 4. aapt v1 compatible copies of the app's and the AARs' res dirs, then one aapt link
RES=(); [ -d src/main/res ] && RES+=(src/main/res)
PKGS=()
for f in $(cat "$A/main.list" "$A/test.list"); do
  d=$(dir_of "$f")
  [ -d "$d/res" ] && RES+=("$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
SUM=$( (printf '%s\n' "${RES[@]}"; find "${RES[0]}" src/main/AndroidManifest.xml tools $(ls -d src/main/assets 2>/dev/null) -type f -exec md5sum {} +) | md5sum)
if [ ! -e "$A/resources.ap_" ] || [ "$(cat "$A/res.sum" 2>/dev/null)" != "$SUM" ]; then
  rm -rf "$A/gen" "$A/res-compat/app"; mkdir -p "$A/gen"
  mapfile -t COMPAT < <(java tools/ResCompat.java "$A/res-compat" "${RES[@]}" | cut -f2)
  ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I "$A/framework-res-compat.apk" $(printf -- '-S %s ' "${COMPAT[@]}") "${ASSETS[@]}" \
    -J "$A/gen" --output-text-symbols "$A" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$A/resources.ap_"
  # aapt v1 knows no navigation type: graphs are linked as xml, R.navigation aliases R.xml
  for r in $(find "$A/gen" -name R.java); do
    awk '/^    public static final class xml \{/ {x=1} {l[n++]=$0} x && /^    \}/ {x=0} x && !/class xml/ {v=v $0 "\n"}
      END {for (i=0; i<n-1; i++) print l[i]; if (v != "") printf "    public static final class navigation {\n%s    }\n", v; print l[n-1]}' \
      "$r" > "$r.tmp" && mv "$r.tmp" "$r"
  done
  rm -rf "$A/r-classes"; mkdir -p "$A/r-classes"
  find "$A/gen" -name R.java > "$A/r.list"
  javac -nowarn -d "$A/r-classes" @"$A/r.list"
  cp -r "$A/r-classes/." target/classes/
  echo "$SUM" > "$A/res.sum"
  # R's ids are constants compiled into the classes that read them: compile all Java sources again
  rm -rf target/maven-status/maven-compiler-plugin/compile
fi
[ -d "$A/r-classes" ] && cp -r "$A/r-classes/." target/classes/

# 5. the native library's stand-in (stubs/native), built for this machine
SO=target/native/libnative_Esaad.so
if [ ! -e "$SO" ] || [ stubs/native/native_Esaad.c -nt "$SO" ]; then
  JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  mkdir -p target/native
  gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" stubs/native/native_Esaad.c -o "$SO"
fi

# the tests' copy of its settings, with the backend on a free port of this machine, so that test runs of several
# checkouts at once do not meet
if [ ! -e target/native/native_Esaad.properties ] || [ stubs/native/native_Esaad.properties -nt target/native/native_Esaad.properties ]; then
  PORT=$((20000 + RANDOM % 30000))
  while (echo > /dev/tcp/127.0.0.1/$PORT) 2>/dev/null; do PORT=$((20000 + RANDOM % 30000)); done
  sed "s|127.0.0.1:8090|127.0.0.1:$PORT|" stubs/native/native_Esaad.properties > target/native/native_Esaad.properties
fi

# 6. Robolectric's manifest, resources and package
mkdir -p "$A/merged-assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$A/merged-assets/"
cat > "$A/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$A/merged-assets
android_resource_apk=$PWD/$A/resources.ap_
android_custom_package=alraro.esaad.ae.esaad_alraro
EOF
