#!/usr/bin/env bash
# The README's start: builds the app, then runs it under Robolectric (see start/ru/allelin/start/Console.kt).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt </dev/null
# As in the tests (pom.xml): fleet-service.example is this machine, whose update host's certificate the JVM trusts.
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx4g --add-opens java.base/java.io=ALL-UNNAMED \
  -Djdk.net.hosts.file=stubs/server/hosts -Djavax.net.ssl.trustStore=target/update/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" ru.allelin.start.Console "$@"
