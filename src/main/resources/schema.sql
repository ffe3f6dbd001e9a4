CREATE TABLE IF NOT EXISTS GATEWAY_ROUTE (
    route_id VARCHAR(64) NOT NULL PRIMARY KEY,
    route_name VARCHAR(255),
    url VARCHAR(512),
    path VARCHAR(255),
    route_description VARCHAR(512),
    strip_prefix INT,
    retryable INT,
    status INT,
    create_time TIMESTAMP,
    modify_time TIMESTAMP,
    is_delete INT
);

CREATE TABLE IF NOT EXISTS K_DELETE_ARCHIVE (
    archive_id VARCHAR(64) NOT NULL PRIMARY KEY,
    archive_code VARCHAR(255),
    table_name VARCHAR(255),
    archive_data TEXT,
    delete_date TIMESTAMP
);
