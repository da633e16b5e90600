package cr.lti.alo.recargaws.app;

public final class R {
    public static final class array {
        public static final int numeros_recarga = 0x7f060002;
        public static final int operadores_comandos = 0x7f060001;
        public static final int operadores_nombres = 0x7f060000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int alologopng = 0x7f020000;
        public static final int alologopngblanco = 0x7f020001;
        public static final int config32 = 0x7f020002;
        public static final int fondo = 0x7f020003;
        public static final int ic_action_search = 0x7f020004;
        public static final int ic_launcher = 0x7f020005;
        public static final int ltilogopng = 0x7f020006;
        public static final int mail32 = 0x7f020007;
        public static final int support32 = 0x7f020008;
    }
    public static final class id {
        public static final int ImageView01 = 0x7f070010;
        public static final int TableRow01 = 0x7f070013;
        public static final int TableRow02 = 0x7f070011;
        public static final int TableRow03 = 0x7f070015;
        public static final int TableRow04 = 0x7f07000f;
        public static final int TextView06 = 0x7f07000a;
        public static final int btnAceptar = 0x7f07000d;
        public static final int btnCancelar = 0x7f07000e;
        public static final int btnConfiguracion = 0x7f07001b;
        public static final int btnRecargaMovil = 0x7f070019;
        public static final int btnResetearCredenciales = 0x7f07000c;
        public static final int btnSaldo = 0x7f07001a;
        public static final int btnSolicitarCodigoAutorizacion = 0x7f070018;
        public static final int chkForzar = 0x7f070021;
        public static final int chkRecargaViaSMS = 0x7f07001c;
        public static final int cmbOperador = 0x7f07001d;
        public static final int cmbOperadoresTel = 0x7f070003;
        public static final int cmbTelefonosRecargas = 0x7f070005;
        public static final int imageView1 = 0x7f070024;
        public static final int lblLeyenda1 = 0x7f070025;
        public static final int lblLeyenda2 = 0x7f070026;
        public static final int lblMensaje = 0x7f070023;
        public static final int scrollView1 = 0x7f070000;
        public static final int tableRow4 = 0x7f070017;
        public static final int textView1 = 0x7f070004;
        public static final int textView2 = 0x7f070006;
        public static final int textView3 = 0x7f070008;
        public static final int textView4 = 0x7f070020;
        public static final int textView8 = 0x7f070001;
        public static final int textView9 = 0x7f070002;
        public static final int txtCodigoAutorizacion = 0x7f070016;
        public static final int txtDocumentoUsuario = 0x7f07000b;
        public static final int txtEntidad = 0x7f070014;
        public static final int txtMonto = 0x7f07001f;
        public static final int txtMontoMaximo = 0x7f070009;
        public static final int txtMontoMinimo = 0x7f070007;
        public static final int txtNumeroForzar = 0x7f070022;
        public static final int txtNumeroTelefono = 0x7f07001e;
        public static final int txtUsuario = 0x7f070012;
    }
    public static final class layout {
        public static final int configuracion_activity = 0x7f030000;
        public static final int login_activity = 0x7f030001;
        public static final int menu_activity = 0x7f030002;
        public static final int recarga_activity = 0x7f030003;
        public static final int splash_activity = 0x7f030004;
    }
    public static final class string {
        public static final int app_name = 0x7f040000;
        public static final int hello_world = 0x7f040001;
        public static final int lblAceptar = 0x7f04000c;
        public static final int lblAcreditacion = 0x7f040004;
        public static final int lblBanco = 0x7f040014;
        public static final int lblBancoDefault = 0x7f040012;
        public static final int lblBorrarCredenciales = 0x7f04003a;
        public static final int lblCancelar = 0x7f04000d;
        public static final int lblCancelarOperacion = 0x7f04003b;
        public static final int lblClave = 0x7f04002a;
        public static final int lblCliente = 0x7f040009;
        public static final int lblConfiguracion = 0x7f040007;
        public static final int lblConfiguracionAcreditacion = 0x7f040015;
        public static final int lblConfiguracionActualizarExitosa = 0x7f04003e;
        public static final int lblConfiguracionActualizarFallida = 0x7f04003f;
        public static final int lblConfiguracionDeposito = 0x7f040016;
        public static final int lblConfiguracionExitosa = 0x7f04003c;
        public static final int lblConfiguracionFallida = 0x7f04003d;
        public static final int lblConfiguracionNoRealizada = 0x7f040046;
        public static final int lblConfiguracionRecarga = 0x7f04001e;
        public static final int lblConfiguracionSeguridad = 0x7f040027;
        public static final int lblConfiguracionWebService = 0x7f04002d;
        public static final int lblDeposito = 0x7f040005;
        public static final int lblDocumento = 0x7f04002c;
        public static final int lblEjMontoMaximoRecarga = 0x7f040023;
        public static final int lblEjMontoMinimoRecarga = 0x7f040022;
        public static final int lblEntidad = 0x7f040028;
        public static final int lblEnvioComandoSaldo = 0x7f040049;
        public static final int lblErrorInternoApp = 0x7f04004a;
        public static final int lblForzar = 0x7f04001f;
        public static final int lblHabilitarGPS = 0x7f040047;
        public static final int lblIngreseCodigoAutorizacion = 0x7f040033;
        public static final int lblIngreseEntidad = 0x7f040032;
        public static final int lblIngreseUsuario = 0x7f040031;
        public static final int lblLeyenda1Splash = 0x7f040025;
        public static final int lblLeyendaSplash2 = 0x7f040026;
        public static final int lblLimite = 0x7f040006;
        public static final int lblLimpiarCredenciales = 0x7f040037;
        public static final int lblMonto = 0x7f04000a;
        public static final int lblMontoMaximo = 0x7f040021;
        public static final int lblMontoMinimo = 0x7f040020;
        public static final int lblNumeroCorto = 0x7f04000f;
        public static final int lblNumeroRecibo = 0x7f040010;
        public static final int lblNumeroSerie = 0x7f040011;
        public static final int lblOperador = 0x7f04001b;
        public static final int lblRealizarConfiguracion = 0x7f040045;
        public static final int lblRealizarRecargaA = 0x7f04004b;
        public static final int lblRecargaMovil = 0x7f04001c;
        public static final int lblRecargaViaSMS = 0x7f040039;
        public static final int lblRecargaViaWeb = 0x7f040030;
        public static final int lblReferencia = 0x7f04000b;
        public static final int lblResultado = 0x7f040017;
        public static final int lblSaldo = 0x7f04001d;
        public static final int lblSolicitandoCodigo = 0x7f040035;
        public static final int lblSolicitarCodigoAutorizacion = 0x7f040034;
        public static final int lblSolicitudFallida = 0x7f040036;
        public static final int lblTelefono = 0x7f04001a;
        public static final int lblUsuario = 0x7f040029;
        public static final int lblUtilizaRecargaWeb = 0x7f04002e;
        public static final int lblValidaIngresarMontoMaximo = 0x7f040042;
        public static final int lblValidaIngresarMontoMinimo = 0x7f040040;
        public static final int lblValidaIngresarNumDocumento = 0x7f040044;
        public static final int lblValidaMontoMaximo = 0x7f040043;
        public static final int lblValidaMontoMinimo = 0x7f040041;
        public static final int lblVendedor = 0x7f04002b;
        public static final int lblVer = 0x7f04002f;
        public static final int lblVerSaldoWebOSms = 0x7f040048;
        public static final int menu_settings = 0x7f040002;
        public static final int title_activity_acreditacion = 0x7f040008;
        public static final int title_activity_configuracion = 0x7f04000e;
        public static final int title_activity_deposito = 0x7f040013;
        public static final int title_activity_login = 0x7f040038;
        public static final int title_activity_main = 0x7f040018;
        public static final int title_activity_menu = 0x7f040003;
        public static final int title_activity_recarga = 0x7f040019;
        public static final int title_activity_splash = 0x7f040024;
    }
    public static final class style {
        public static final int AppTheme = 0x7f050000;
    }
}
