package endpoints

/** Built by AIServicesManager; its rating call is AITopUpServiceInterface.sendRating. */
interface AIReadingsServiceInterface
