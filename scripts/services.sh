#!/usr/bin/env bash
# Installs (Debian packages) and starts MariaDB, Redis and RabbitMQ if they are not running, and
# creates the database and user that user-boot/src/main/resources/application.yml names.
# Safe to run more than once. Needs root.
set -euo pipefail

DB_NAME=${DB_NAME:-user_service}
DB_USER=${DB_USER:-user_service}
DB_PASSWORD=${DB_PASSWORD:-user_service}

missing=()
command -v mariadbd >/dev/null 2>&1 || [ -x /usr/sbin/mariadbd ] || missing+=(mariadb-server)
command -v redis-server >/dev/null 2>&1 || missing+=(redis-server)
command -v rabbitmq-server >/dev/null 2>&1 || [ -x /usr/sbin/rabbitmq-server ] || missing+=(rabbitmq-server)
if [ ${#missing[@]} -gt 0 ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y "${missing[@]}"
fi

wait_for() { # name, command
    for _ in $(seq 1 60); do
        if eval "$2" >/dev/null 2>&1; then return 0; fi
        sleep 1
    done
    echo "$1 did not start" >&2
    return 1
}

mariadb-admin ping >/dev/null 2>&1 || service mariadb start
wait_for MariaDB "mariadb-admin ping"

redis-cli ping >/dev/null 2>&1 || service redis-server start
wait_for Redis "redis-cli ping"

rabbitmq-diagnostics -q ping >/dev/null 2>&1 || service rabbitmq-server start
wait_for RabbitMQ "rabbitmq-diagnostics -q check_port_connectivity"

mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`${DB_NAME}\` DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '${DB_USER}'@'localhost' IDENTIFIED BY '${DB_PASSWORD}';
CREATE USER IF NOT EXISTS '${DB_USER}'@'127.0.0.1' IDENTIFIED BY '${DB_PASSWORD}';
GRANT ALL PRIVILEGES ON \`${DB_NAME}\`.* TO '${DB_USER}'@'localhost';
GRANT ALL PRIVILEGES ON \`${DB_NAME}\`.* TO '${DB_USER}'@'127.0.0.1';
SQL
echo "MariaDB, Redis and RabbitMQ are running."
