-- The database of the stored procedures that api.properties names; each OUT parameter comes last.
-- Load it with: mariadb -h 127.0.0.1 -u root < src/main/resources/schema.sql (it makes the database anew)
DROP DATABASE IF EXISTS security;
CREATE DATABASE security;
USE security;

CREATE TABLE users (
	user_id INT AUTO_INCREMENT PRIMARY KEY,
	user_name VARCHAR(100) NOT NULL UNIQUE,
	password_hash VARCHAR(255) NOT NULL,
	salt VARCHAR(255) NOT NULL,
	first_name VARCHAR(100),
	last_name VARCHAR(100),
	email VARCHAR(512),
	phone VARCHAR(512),
	country VARCHAR(100),
	state VARCHAR(100),
	address VARCHAR(255)
);

CREATE TABLE roles (
	role_id INT AUTO_INCREMENT PRIMARY KEY,
	role_name VARCHAR(100) NOT NULL UNIQUE,
	role_description VARCHAR(255)
);

CREATE TABLE user_role (
	user_id INT NOT NULL,
	role_id INT NOT NULL,
	PRIMARY KEY (user_id, role_id),
	FOREIGN KEY (user_id) REFERENCES users (user_id) ON DELETE CASCADE,
	FOREIGN KEY (role_id) REFERENCES roles (role_id) ON DELETE CASCADE
);

DELIMITER //

CREATE PROCEDURE VALIDATE_USERNAME(IN p_user_name VARCHAR(100), OUT p_user_id INT)
BEGIN
	SET p_user_id = IFNULL((SELECT user_id FROM users WHERE user_name = p_user_name), 0);
END //

CREATE PROCEDURE GET_SALT(IN p_user_name VARCHAR(100), OUT p_salt VARCHAR(255))
BEGIN
	SET p_salt = (SELECT salt FROM users WHERE user_name = p_user_name);
END //

CREATE PROCEDURE GET_HASHED_PASSWORD(IN p_user_name VARCHAR(100), OUT p_password_hash VARCHAR(255))
BEGIN
	SET p_password_hash = (SELECT password_hash FROM users WHERE user_name = p_user_name);
END //

CREATE PROCEDURE VALIDATE_LOGIN(IN p_user_name VARCHAR(100), IN p_password_hash VARCHAR(255), OUT p_valid INT)
BEGIN
	SET p_valid = (SELECT COUNT(*) FROM users WHERE user_name = p_user_name AND password_hash = p_password_hash);
END //

CREATE PROCEDURE REGISTER_USER(IN p_user_name VARCHAR(100), IN p_password_hash VARCHAR(255), IN p_salt VARCHAR(255),
	IN p_first_name VARCHAR(100), IN p_last_name VARCHAR(100), IN p_email VARCHAR(512), IN p_phone VARCHAR(512),
	IN p_country VARCHAR(100), IN p_state VARCHAR(100), IN p_address VARCHAR(255), OUT p_user_id INT)
BEGIN
	INSERT INTO users (user_name, password_hash, salt, first_name, last_name, email, phone, country, state, address)
		VALUES (p_user_name, p_password_hash, p_salt, p_first_name, p_last_name, p_email, p_phone, p_country, p_state, p_address);
	SET p_user_id = LAST_INSERT_ID();
END //

CREATE PROCEDURE ADD_USER_IN_ROLE(IN p_user_id INT, IN p_role_id INT, OUT p_rows INT)
BEGIN
	INSERT INTO user_role (user_id, role_id) VALUES (p_user_id, p_role_id);
	SET p_rows = ROW_COUNT();
END //

CREATE PROCEDURE REMOVE_USER_IN_ROLE(IN p_user_id INT, IN p_role_id INT, OUT p_rows INT)
BEGIN
	DELETE FROM user_role WHERE user_id = p_user_id AND role_id = p_role_id;
	SET p_rows = ROW_COUNT();
END //

CREATE PROCEDURE CHANGE_PASSWORD(IN p_user_id INT, IN p_password_hash VARCHAR(255), OUT p_rows INT)
BEGIN
	UPDATE users SET password_hash = p_password_hash WHERE user_id = p_user_id;
	SET p_rows = ROW_COUNT();
END //

CREATE PROCEDURE UPDATE_USER(IN p_user_id INT, IN p_first_name VARCHAR(100), IN p_last_name VARCHAR(100),
	IN p_email VARCHAR(512), IN p_phone VARCHAR(512), OUT p_rows INT)
BEGIN
	UPDATE users SET first_name = p_first_name, last_name = p_last_name, email = p_email, phone = p_phone
		WHERE user_id = p_user_id;
	SET p_rows = ROW_COUNT();
END //

CREATE PROCEDURE DELETE_USER(IN p_user_id INT, OUT p_rows INT)
BEGIN
	DELETE FROM users WHERE user_id = p_user_id;
	SET p_rows = ROW_COUNT();
	IF p_rows = 0 THEN
		SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'No such user';
	END IF;
END //

CREATE PROCEDURE GET_USER_ROLE(IN p_user_id INT, OUT p_role_id INT)
BEGIN
	SET p_role_id = IFNULL((SELECT MIN(role_id) FROM user_role WHERE user_id = p_user_id), 0);
END //

CREATE PROCEDURE GET_USERNAME(IN p_user_id INT, OUT p_user_name VARCHAR(100))
BEGIN
	SET p_user_name = (SELECT user_name FROM users WHERE user_id = p_user_id);
END //

CREATE PROCEDURE USERID_LIST()
BEGIN
	SELECT user_id, user_name FROM users ORDER BY user_id;
END //

CREATE PROCEDURE GET_USERPROFILE(IN p_user_id INT)
BEGIN
	SELECT user_id, user_name, first_name, last_name, email, phone, country, state, address
		FROM users WHERE user_id = p_user_id;
END //

CREATE PROCEDURE VALIDATE_ROLENAME(IN p_role_name VARCHAR(100), OUT p_role_id INT)
BEGIN
	SET p_role_id = IFNULL((SELECT role_id FROM roles WHERE role_name = p_role_name), 0);
END //

CREATE PROCEDURE ADD_ROLE(IN p_role_name VARCHAR(100), IN p_role_description VARCHAR(255), OUT p_role_id INT)
BEGIN
	INSERT INTO roles (role_name, role_description) VALUES (p_role_name, p_role_description);
	SET p_role_id = LAST_INSERT_ID();
END //

CREATE PROCEDURE DELETE_ROLE(IN p_role_id INT, OUT p_rows INT)
BEGIN
	DELETE FROM roles WHERE role_id = p_role_id;
	SET p_rows = ROW_COUNT();
	IF p_rows = 0 THEN
		SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'No such role';
	END IF;
END //

CREATE PROCEDURE ROLEID_LIST()
BEGIN
	SELECT role_id, role_name, role_description FROM roles ORDER BY role_id;
END //

CREATE PROCEDURE GET_ROLENAME(IN p_role_id INT, OUT p_role_name VARCHAR(100))
BEGIN
	SET p_role_name = (SELECT role_name FROM roles WHERE role_id = p_role_id);
END //

CREATE PROCEDURE GET_ROLEDESCRIPTION(IN p_role_id INT, OUT p_role_description VARCHAR(255))
BEGIN
	SET p_role_description = (SELECT role_description FROM roles WHERE role_id = p_role_id);
END //

DELIMITER ;
