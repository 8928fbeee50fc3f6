#!/usr/bin/env bash
# Rebuilds the bundled database from its schema: run from the project's root after editing db/ang_showtime_conference.sql.
set -e
cd "$(dirname "$0")/.."
rm -f src/main/res/raw/ang_showtime_conference.db
sqlite3 src/main/res/raw/ang_showtime_conference.db < db/ang_showtime_conference.sql
