-- Stand-in: Beispielzeilen an Stelle des Programms, das die Vorgangsdatenbank
-- sonst fuellt. Nur zum Ausprobieren und fuer die Tests, nach dem Schema
-- src/main/sql/transactiondb.sql einzuspielen.

INSERT INTO transactions (id, name, type, demo, userid, lastchange, status, title, applicant, agent,
    internalreference, documentreferencenumber, filingnumber, description, receivedhash, senthash) VALUES
    (1, 'Patentanmeldung M!ue!ller', 'patent', 0, 'CN=Anna Berg', TIMESTAMP('2026-11-02 10:15:00'), 'entwürfe',
        'Faltbarer Rahmen', 'Anna Berg', '', 'AB-1', '', '', 'Entwurf einer Anmeldung', '', ''),
    (2, 'Markenanmeldung Sonne', 'marke', 1, 'CN=Bernd Kurz', TIMESTAMP('2026-11-20 08:00:00'), 'eingereicht',
        'Sonne', 'Kurz GmbH', 'Kanzlei Ost', 'BK-7', 'DRN-2026-0042', '30 2026 000 123.4', 'eingereicht im November', 'a1b2', 'a1b2'),
    (3, 'Eigene Vorlage Patent', 'patent', 0, 'CN=Anna Berg', TIMESTAMP('2026-10-05 12:00:00'), 'vorlagen',
        '', '', '', '', '', '', 'Vorlage von Anna Berg', '', ''),
    (4, 'Amtsvorlage Gebrauchsmuster', 'gebrauchsmuster', 2, 'all', TIMESTAMP('2026-01-01 00:00:00'), 'vorlagen',
        '', '', '', '', '', '', 'Vorlage des DPMA für Gebrauchsmuster', '', '');

-- neue Vorgaenge bekommen Nummern nach den Beispielzeilen
ALTER TABLE transactions ALTER COLUMN id RESTART WITH 5;

INSERT INTO locks VALUES (2, TIMESTAMP('2026-12-01 09:30:00'), 'CN=Bernd Kurz');

INSERT INTO annotations VALUES (1, 'Zeichnungen fehlen noch'), (2, 'Gebühr bezahlt');

INSERT INTO currentusers (username, hostip) VALUES
    ('anna', '127.0.0.11'), ('bernd', '127.0.0.12'), ('carla', '127.0.0.13');

INSERT INTO addresses (name, firstname, street, zipcode, city, country, phone, email, address1, address2) VALUES
    ('Berg', 'Anna', 'Lindenweg 3', '80331', 'München', 'DE', '089 1234', 'anna@beispiel.example', '', ''),
    ('Kurz GmbH', '', 'Hafenstraße 12', '20457', 'Hamburg', 'DE', '040 9876', 'info@kurz.example', 'Abteilung Recht', ''),
    ('Kanzlei Ost', '', 'Markt 1', '04109', 'Leipzig', 'DE', '0341 555', 'post@ost.example', '', '');

INSERT INTO certificates (userid, next_cert) VALUES ('CN=Anna Berg', 2), ('CN=Bernd Kurz', 3), ('CN=Carla Neu', NULL);
