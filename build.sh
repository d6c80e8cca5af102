#!/usr/bin/env bash
# Builds the app and runs the given Maven goals (default: test). Installs Debian's aapt and the
# Android framework resources where they are missing.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
command -v unzip >/dev/null || { apt-get update -qq && apt-get install -y -qq unzip >/dev/null; }
mvn -B -ntp "${@:-test}"
