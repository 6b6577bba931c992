package app.order.ui

/** The same start/stop of LineService under the name this package calls it by. */
typealias ForegroundServiceHelper = service.ServiceControl
