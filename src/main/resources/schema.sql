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
