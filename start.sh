#!/usr/bin/env bash
# Start: runs the app under Robolectric against the stand-in server, Welcome → Main and its four tabs,
# writing a PNG of each screen to target/screens/.  `bash start.sh server` runs the stand-in server alone.
set -euo pipefail
cd "$(dirname "$0")"
if [ "${1:-}" = server ]; then
    exec mvn -q -B compile exec:java -Dexec.mainClass=stubserver.StubServer
fi
mvn -q -B test -Dtest=StartTest -Dscreens="$PWD/target/screens" -Dsurefire.failIfNoSpecifiedTests=false
ls target/screens
