CREATE TABLE IF NOT EXISTS t_user (
    id          BIGINT       NOT NULL PRIMARY KEY,
    username    VARCHAR(64),
    nick_name   VARCHAR(64),
    avatar      VARCHAR(255),
    intro       VARCHAR(255),
    sex         VARCHAR(8),
    password    VARCHAR(128),
    phone       VARCHAR(32),
    email       VARCHAR(128),
    unexpired   BOOLEAN,
    enabled     BOOLEAN,
    unlocked    BOOLEAN,
    deleted     BOOLEAN,
    create_type VARCHAR(32),
    expire_time DATETIME,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS t_user_bind (
    id               BIGINT NOT NULL PRIMARY KEY,
    user_id          BIGINT,
    platform_user_id VARCHAR(128),
    platform_code    VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS t_user_tag (
    id          BIGINT NOT NULL PRIMARY KEY,
    user_id     BIGINT,
    tag_code    VARCHAR(64),
    tag_name    VARCHAR(64),
    deleted     BOOLEAN,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    create_by   BIGINT
);

CREATE TABLE IF NOT EXISTS t_security_phone (
    id          BIGINT NOT NULL PRIMARY KEY,
    user_id     BIGINT,
    phone       VARCHAR(32),
    is_verified BOOLEAN,
    is_deleted  BOOLEAN,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS t_security_question (
    id          BIGINT NOT NULL PRIMARY KEY,
    user_id     BIGINT,
    question    VARCHAR(255),
    answer      VARCHAR(64),
    sort_order  INT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);
