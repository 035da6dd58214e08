package com.dravator.basic.dao.model.response.city;

import java.io.Serializable;

/**
 * A topic a city post belongs to. Parcelled inside CityPostBean's lists, so it is Serializable.
 */
public class PostTopicBean implements Serializable {
}
