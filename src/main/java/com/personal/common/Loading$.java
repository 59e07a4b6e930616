package com.personal.common;

public class Loading$ {
}
