package inapp.campaign

import inapp.model.InAppPayload
import model.InAppCampaign

/** A campaign waiting for its display delay to pass, with the payload it shows. */
class InApp(val campaign: InAppCampaign, val payload: InAppPayload)
