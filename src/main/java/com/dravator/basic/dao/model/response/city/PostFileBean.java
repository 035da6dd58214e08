package com.dravator.basic.dao.model.response.city;

import java.io.Serializable;

/**
 * A file (picture or video) attached to a city post. Parcelled inside CityPostBean's lists, so it is Serializable.
 */
public class PostFileBean implements Serializable {
}
