package repository

/** The cards UI's store of one instance (made once per instance by InstanceCacheManager). */
class CardsRepository
