package com.syvevex.mobile.consumer.common.data.repositories
