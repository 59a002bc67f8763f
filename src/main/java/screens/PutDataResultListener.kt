package screens

/** The success listener of the put of a face as the data item is ShowMessageListener. */
typealias PutDataResultListener = app.download.ShowMessageListener
