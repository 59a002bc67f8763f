package connection

/** The main screen's name for the connection dialog. */
typealias ConnectionDialog = app.lorvitia.ConnectionDialog
