INSERT INTO TMEVWPAISOSSEPA VALUES ('FR', 'ca', 'França', 'S');
INSERT INTO TMEVWTIPUS_COLABORA (CODI_TIPUS_COL, CODI_IDIOMA, IND_PERFILIAP) VALUES ('ADV', 'ca', 'S'), ('PRO', 'ca', 'N'), ('ADV', 'es', 'S');
INSERT INTO TMEVWPOBLACIONS (CODI_IDIOMA, CODI_INE, CODI_PROVINCIA, NOM_MUNICIPI) VALUES ('ca', '08019', '08', 'Barcelona'),
	('ca', '08101', '08', 'l''Hospitalet'), ('ca', '17079', '17', 'Girona'), ('es', '08019', '08', 'Barcelona');
INSERT INTO TMEVWENTITATS_EXTERNES (CODI_IDIOMA, ID_ENTITAT_EXTERNA, CODI_TIPUS_ENTITAT, NOM_ENTITAT) VALUES ('ca', '1', 'HOSP', 'Hospital'),
	('ca', '2', 'HOSP', 'Clínic'), ('ca', '3', 'COMI', 'Comissaria');
INSERT INTO TMECLAU_VALOR VALUES ('SEXE', 'D', 'Dona', 'ca', 'S'), ('SEXE', 'H', 'Home', 'ca', 'S'), ('SEXE', 'X', 'Altre', 'ca', 'N'),
	('SEXE', 'H', 'Hombre', 'es', 'S'), ('AOC', 'TEMPS', '30', 'ca', 'S'), ('AOC', 'URL', 'x', 'ca', 'S'), ('AOC', 'VELL', '0', 'ca', 'N');
INSERT INTO TMEPROCEDIMENTS VALUES (1, 'U1', 'ca', 'DP', 'Prèvies'), (1, 'U1', 'ca', 'JR', 'Ràpid'), (2, 'U1', 'ca', 'OR', 'Ordinari');
INSERT INTO TMEADRECES_INE VALUES ('08019', '1', 'CL', 'Gran de Gràcia', '08012'), ('08019', '2', 'AV', 'Gran Via', '08011'),
	('08019', '3', 'CL', 'Major', '08001'), ('17079', '4', 'CL', 'Major', '17001');
INSERT INTO TMEADRECES_CONTROL (ESTAT) VALUES (2);
