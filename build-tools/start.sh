#!/usr/bin/env bash
# Start the app under Robolectric from its launcher (WelcomeActivity), with the backend replacement
# (stubs/backend) running in-process, and save a screenshot of each screen it passes.
#   bash build-tools/start.sh [output-dir]     (default: target/screenshots)
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=${1:-$PWD/target/screenshots}
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dscreenshot.dir="$OUT"
ls -l "$OUT"/*.png
