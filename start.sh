#!/usr/bin/env bash
# Starts the program in Robolectric from the manifest's launcher activity, follows the activities
# it starts, saves a PNG of the screen it reaches and prints the texts on it.
# usage: ./start.sh [png file]   (default target/start/screen.png)
set -euo pipefail
cd "$(dirname "$0")"
./build.sh -q test-compile exec:exec ${1:+-Dstart.png="$1"}
