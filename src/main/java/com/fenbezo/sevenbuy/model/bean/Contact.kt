package com.fenbezo.sevenbuy.model.bean

import java.io.Serializable

/**
 * A picked phone contact.
 */
class Contact(val name: String, val phone: String) : Serializable
