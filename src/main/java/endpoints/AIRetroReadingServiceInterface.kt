package endpoints

/** Built by AIServicesManager; its retro request is AISampleReadingServiceInterface.request. */
interface AIRetroReadingServiceInterface
