#!/bin/bash
# Starts the app here: the stub server on 127.0.0.1 and the app under Robolectric, driven from standard input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile < /dev/null
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt < /dev/null > /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.quaberia.cn.crowdfund.AppStart
