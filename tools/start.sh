#!/usr/bin/env bash
# The start command: builds the app (not with --built, after `mvn test`), starts the backend stand-in on the port that
# the native settings give (stubs/native/native_Esaad.properties), runs the app under Robolectric as the launcher does,
# and writes a picture of the first screen after the splash, and its texts, to target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
[ "${1:-}" = --built ] || mvn -q -B test-compile
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test
# Robolectric's native graphics take the first fonts/ folder on the class path as the system's fonts: the runtime's
# jar goes before target/classes, whose package `fonts` holds no font
FONTS=$(tr ':' '\n' < target/test-cp.txt | grep nativeruntime-dist-compat)
CP="$FONTS:target/test-classes:target/classes:$(cat target/test-cp.txt)"
PORT=$(sed -n 's|^getBaseUrl=http://127.0.0.1:\([0-9]*\)/.*|\1|p' stubs/native/native_Esaad.properties)
java -cp "$CP" backend.BackendServer "$PORT" & BACKEND=$!
trap 'kill $BACKEND 2>/dev/null' EXIT
for _ in $(seq 50); do (echo > /dev/tcp/127.0.0.1/"$PORT") 2>/dev/null && break; sleep 0.2; done
java -cp "$CP" -Djava.library.path=target/native -Drobolectric.usePreinstrumentedJars=false \
  org.junit.runner.JUnitCore alraro.esaad.ae.esaad_alraro.StartScreen
